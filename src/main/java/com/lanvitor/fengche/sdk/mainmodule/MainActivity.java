/*
 * Builds the home screen from a bundled JSON asset. It creates a vertical RecyclerView with a
 * HomeAdapter, then reads home.json and hands the adapter the banner object and the list of cards.
 * The static init keeps the context it is given in a field shared by all instances.
 */
package com.lanvitor.fengche.sdk.mainmodule;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.sdk.autoinit.AutoInitContext;
import com.lanvitor.fengche.lib.base.util.SingleInstanceUtils;
import com.lanvitor.fengche.sdk.mainmodule.home.adapter.HomeAdapter;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.BannerModel;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.IconTextModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/** The DFC home screen, the app's launcher: the home list of the cards in assets/home.json. */
public class MainActivity extends Activity {
    static AutoInitContext autoInitContext;

    public static void init(AutoInitContext context) {
        autoInitContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView homeList = new RecyclerView(this);
        homeList.setLayoutManager(new LinearLayoutManager(this));
        HomeAdapter adapter = new HomeAdapter(this);
        homeList.setAdapter(adapter);
        setContentView(homeList);
        // try-with-resources closes the reader even when parsing fails. An unreadable asset
        // becomes an IllegalStateException, which ends onCreate with a crash rather than an empty
        // list.
        try (Reader in = new InputStreamReader(getAssets().open("home.json"), "UTF-8")) {
            // The file's top level must be a JSON object, since getAsJsonObject throws otherwise.
            JsonObject home = JsonParser.parseReader(in).getAsJsonObject();
            Gson gson = SingleInstanceUtils.getGsonInstance();
            adapter.setBannerData(gson.fromJson(home.get("banner"), BannerModel.class));
            // The TypeToken keeps IconTextModel as the element type, which a plain List class
            // would lose to type erasure.
            List<IconTextModel> cards = gson.fromJson(home.get("cards"), new TypeToken<List<IconTextModel>>() {
            }.getType());
            adapter.addItems(cards);
        } catch (IOException e) {
            throw new IllegalStateException("assets/home.json cannot be read", e);
        }
    }
}
