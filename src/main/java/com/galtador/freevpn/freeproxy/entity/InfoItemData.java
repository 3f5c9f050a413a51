/*
 * Models one row of a list that has two kinds of row: a section (type 1) and an item (type 2).
 * Each constructor picks the type and fills a subset of the fields, and every field it does not
 * set keeps its default of 0, null or false. Most constructors reject a null String argument by
 * throwing through Intrinsics.throwNpe. The (String, String, int, boolean) constructor does no
 * such checks.
 */
package com.galtador.freevpn.freeproxy.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InfoItemData {

    /**
     * The Companion exposes the two type codes through getters; it is built through the marker
     * constructor with a null argument.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * The type codes are static and not final, so reassigning one changes what later constructors
     * store and what the Companion getters return. Objects built earlier keep the value they
     * copied.
     */
    public static int INFO_TYPE_ITEM = 2;

    public static int INFO_TYPE_SECTION = 1;



    public final static class Companion {

        public Companion() {
        }

        public final int getINFO_TYPE_SECTION() {
            return INFO_TYPE_SECTION;
        }

        public final int getINFO_TYPE_ITEM() {
           return INFO_TYPE_ITEM;
        }

        /**
         * The marker argument is ignored; this constructor just delegates to the no-arg one.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }


    /**
     * Builds a section from a string resource id; name and info stay null.
     */
    public InfoItemData(int nameRes) {
        type = INFO_TYPE_SECTION;
        this.nameRes = nameRes;
    }

    public InfoItemData(String name) {
        if (name == null) {
            Intrinsics.throwNpe("name");
            throw null;
        }
        type = INFO_TYPE_SECTION;
        this.name = name;
    }

    /**
     * Builds an item with no image, so imgRes stays 0 and imgName null.
     */
    public InfoItemData(int nameRes, String info) {
        if (info == null) {
            Intrinsics.throwNpe("info");
            throw null;
        }
        type = INFO_TYPE_ITEM;
        this.nameRes = nameRes;
        this.info = info;
    }

    public InfoItemData(int nameRes, String info, int imgRes) {
        if (info == null) {
            Intrinsics.throwNpe("info");
            throw null;
        }
        type = INFO_TYPE_ITEM;
        this.nameRes = nameRes;
        this.info = info;
        this.imgRes = imgRes;
    }

    public InfoItemData(int nameRes, String info, String imgName) {
        if (info == null) {
            Intrinsics.throwNpe("info");
            throw null;
        }
        if (imgName == null) {
            Intrinsics.throwNpe("imgName");
            throw null;
        }
        type = INFO_TYPE_ITEM;
        this.nameRes = nameRes;
        this.info = info;
        this.imgName = imgName;
    }

    /**
     * This is the only constructor that sets status. Because it has no null checks, name and info
     * may end up null.
     */
    public InfoItemData(String name, String info, int imgRes, boolean status) {
        type = INFO_TYPE_ITEM;
        this.name = name;
        this.info = info;
        this.imgRes = imgRes;
        this.status = status;
    }


    /**
     * The caller's type is stored as given and not checked against the two codes; for example,
     * passing 3 stores 3.
     */
    public InfoItemData(int type, String name, String info, int imgRes) {
        if (name == null) {
            Intrinsics.throwNpe("name");
            throw null;
        }
        if (info == null) {
            Intrinsics.throwNpe("info");
            throw null;
        }

        this.type = type;
        this.name = name;
        this.info = info;
        this.imgRes = imgRes;
    }


    public final String getImgName() {
        return this.imgName;
    }

    public final int getImgRes() {
        return this.imgRes;
    }

    public final String getInfo() {
        return this.info;
    }

    public final String getName() {
        return this.name;
    }

    public final int getNameRes() {
        return this.nameRes;
    }

    public final boolean getStatus() {
        return this.status;
    }

    public final int getType() {
        return this.type;
    }

    public final void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public final void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public final void setInfo(String info) {
        this.info = info;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public final void setStatus(boolean status) {
        this.status = status;
    }

    public final void setType(int type) {
        this.type = type;
    }


    public int type;

    public String name;

    public String info;

    public int nameRes;

    public String imgName;

    public int imgRes;

    public boolean status;

}
