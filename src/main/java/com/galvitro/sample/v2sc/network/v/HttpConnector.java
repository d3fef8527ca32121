/*
 * Hands the camera's IP address to BaseHttpConnector; the class adds no behaviour of its own.
 */
package com.galvitro.sample.v2sc.network.v;

import com.galvitro.sample.v2sc.network.BaseHttpConnector;

/**
 * The HTTP connection to the THETA V (camera type 85).
 */
public class HttpConnector extends BaseHttpConnector {
    public HttpConnector(String cameraIpAddress) {
        super(cameraIpAddress);
    }
}
