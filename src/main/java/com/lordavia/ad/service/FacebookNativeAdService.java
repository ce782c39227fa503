/*
 * Declares a class with no fields or methods.
 */
package com.lordavia.ad.service;

public class FacebookNativeAdService {
}
