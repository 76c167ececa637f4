/*
 * Declares an empty package-private class with no members.
 */
package com.velvovan.sdk.view;

class PlaceholderHolder {

}
