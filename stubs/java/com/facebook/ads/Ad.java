package com.facebook.ads;

/** Stands in for Facebook Audience Network's Ad: what listeners are told about. */
public interface Ad {
}
