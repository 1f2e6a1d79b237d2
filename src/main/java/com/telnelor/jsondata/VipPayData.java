package com.telnelor.jsondata;

/**
 * A VIP payment result, the payload of event 81.
 */
public class VipPayData {
}
