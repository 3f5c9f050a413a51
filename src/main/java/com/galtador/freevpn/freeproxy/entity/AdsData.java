/*
 * Holds a list of KeygroupBean entries, each pairing a key string with a keytype string. Nothing
 * here parses or checks the values, and keygroup stays null until it is set.
 */
package com.galtador.freevpn.freeproxy.entity;

import java.util.List;

public class AdsData {


    public List<KeygroupBean> getKeygroup() {
        return keygroup;
    }

    public void setKeygroup(List<KeygroupBean> keygroup) {
        this.keygroup = keygroup;
    }

    public List<KeygroupBean> keygroup;

    /**
     * Both strings are null until set, and neither is validated.
     */
    public static class KeygroupBean {

        public String key;
        public String keytype;

        public String getKey() {
            return key;
        }

        public String getKeytype() {
            return keytype;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setKeytype(String keytype) {
            this.keytype = keytype;
        }
    }
}
