/*
 * Region tree for an address picker: each province has a name and its cities, and each city has a
 * name and a plain list of area names. Province 2, city 0, area 3 is reached as
 * list.get(2).getCity().get(0).getArea().get(3).
 */
package com.galnevex.risehill.bean;

import java.util.List;

/**
 * 省市区三级数据（assets/province.json）：{name, city:[{name, area:[...]}]}
 */
public class ProvinceBean {

    private String name;
    private List<City> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    /**
     * The options picker shows an item's toString().
     */
    @Override
    public String toString() {
        return name;
    }

    public static class City {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
