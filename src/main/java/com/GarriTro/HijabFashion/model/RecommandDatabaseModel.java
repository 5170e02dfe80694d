package com.GarriTro.HijabFashion.model;

/** A row of the recommended-apps cache: the day it was fetched and the server's JSON. */
public class RecommandDatabaseModel {
    private final int id;
    private final String cur_date;
    private final String data;

    public RecommandDatabaseModel(int id, String cur_date, String data) {
        this.id = id;
        this.cur_date = cur_date;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public String getCur_date() {
        return cur_date;
    }

    public String getData() {
        return data;
    }
}
