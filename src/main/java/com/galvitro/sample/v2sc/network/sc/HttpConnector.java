/*
 * Only forwards the camera's IP address to BaseHttpConnector; all behaviour is inherited
 * unchanged.
 */
package com.galvitro.sample.v2sc.network.sc;

import com.galvitro.sample.v2sc.network.BaseHttpConnector;

/**
 * The HTTP connection to the THETA SC and the other models (camera type 101).
 */
public class HttpConnector extends BaseHttpConnector {
    public HttpConnector(String cameraIpAddress) {
        super(cameraIpAddress);
    }
}
