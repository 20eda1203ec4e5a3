package com.lanvitor.fengche.sdk.mainmodule.network.model.home;

import java.util.List;

/**
 * One card of the home list as the server sends it: its type ("lunxu", "shuzi", "banner"), id,
 * title, sub title, grid columns, protocol, track name and icons.
 */
public class IconTextModel {
    private String id;
    private String cardType;
    private String text;
    private String subText;
    private int numColumn;
    private String protocol;
    private String cardTrackName;
    private List<IconsBean> icons;

    public String getId() {
        return id;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getText() {
        return text;
    }

    public String getSubText() {
        return subText;
    }

    public int getNumColumn() {
        return numColumn;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getCardTrackName() {
        return cardTrackName;
    }

    public List<IconsBean> getIcons() {
        return icons;
    }

    /** One icon of a card: its id (the key of its badge), name and protocol. */
    public static class IconsBean {
        private String id;
        private String text;
        private String protocol;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getProtocol() {
            return protocol;
        }
    }
}
