package com.GarriTro.HijabFashion;

/** The gift button's offers screen: the same recommended list as RecommendedApp. */
public class NewOffersActivity extends RecommendedApp {
}
