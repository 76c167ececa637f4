/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velvovan.sdk.ui;

class EmptyPlaceholder {
}
