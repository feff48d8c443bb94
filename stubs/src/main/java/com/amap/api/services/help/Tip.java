/** Stand-in for the AMap search SDK's input tip (only used as a type). */
package com.amap.api.services.help;

public class Tip {
}
