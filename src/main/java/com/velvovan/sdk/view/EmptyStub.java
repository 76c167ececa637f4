/*
 * Declares an empty package-private class with no declared members or behavior.
 */
package com.velvovan.sdk.view;

class EmptyStub {
}
