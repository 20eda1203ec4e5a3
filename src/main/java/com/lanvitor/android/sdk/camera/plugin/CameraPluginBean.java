/*
 * Holds one camera plugin request (plugin id, tool names, result protocol and a map of extra
 * values) and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order, and CREATOR is what the platform uses
 * to rebuild the object.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One plugin a caller asks the camera screen for: its id, tools, result protocol and own params. */
public class CameraPluginBean implements Parcelable {
    private final String cameraPluginID;
    private final List<String> toolsList;
    private final String resultProtocol;
    private final Map<String, Object> customParam;

    public CameraPluginBean(String cameraPluginID, List<String> toolsList, String resultProtocol, Map<String, Object> customParam) {
        this.cameraPluginID = cameraPluginID;
        this.toolsList = toolsList;
        this.resultProtocol = resultProtocol;
        this.customParam = customParam;
    }

    @SuppressWarnings("unchecked")
    protected CameraPluginBean(Parcel in) {
        cameraPluginID = in.readString();
        toolsList = in.createStringArrayList();
        resultProtocol = in.readString();
        customParam = in.readHashMap(getClass().getClassLoader());
    }

    public String getCameraPluginID() {
        return cameraPluginID;
    }

    /** null: the plugin's default tools. */
    public List<String> getToolsList() {
        return toolsList;
    }

    public String getResultProtocol() {
        return resultProtocol;
    }

    public Map<String, Object> getCustomParam() {
        return customParam;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cameraPluginID);
        dest.writeStringList(toolsList);
        dest.writeString(resultProtocol);
        // A null map is written as an empty one, so after a round trip getCustomParam returns an
        // empty map rather than null, while a null tool list is written as null and comes back
        // null, keeping its default-tools meaning.
        dest.writeMap(customParam == null ? new HashMap<String, Object>() : customParam);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CameraPluginBean> CREATOR = new Creator<CameraPluginBean>() {
        @Override
        public CameraPluginBean createFromParcel(Parcel in) {
            return new CameraPluginBean(in);
        }

        @Override
        public CameraPluginBean[] newArray(int size) {
            return new CameraPluginBean[size];
        }
    };
}
