package com.velvovan.sdk.domain;

import java.io.Serializable;

/**
 * @Info: 对象序列化标记接口.
 */
public interface SerializableMarker extends Serializable {

}
