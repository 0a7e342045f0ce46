/*
 * Serializable holder for a map from Integer keys to Worker lists; the constructor keeps the given
 * map itself, not a copy.
 */
package com.privinor.wonderlife.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class HqMap implements Serializable {
    private HashMap<Integer, ArrayList<Worker>> map_work;

    public HashMap<Integer, ArrayList<Worker>> getMap_work() {
        return map_work;
    }

    public HqMap(HashMap<Integer, ArrayList<Worker>> json_map) {
        this.map_work = json_map;
    }
}
