/*
 * Holder of a city's id, the _id key in CityDetailDao, and name; a null id lets an insert take a
 * row id.
 */
package com.nornerix.microbanking.model;

public class CityDetail {
    private Long id;
    private String name;

    public CityDetail() {
    }

    public CityDetail(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
