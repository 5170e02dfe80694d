package com.facebook.ads;

/** Stands in for Facebook Audience Network's AdError; the stand-in ads never fail. */
public class AdError {
}
