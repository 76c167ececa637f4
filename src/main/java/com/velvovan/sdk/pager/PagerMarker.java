package com.velvovan.sdk.pager;

/**
 * Declares no methods, so implementing it adds only a type.
 */
interface PagerMarker {
}
