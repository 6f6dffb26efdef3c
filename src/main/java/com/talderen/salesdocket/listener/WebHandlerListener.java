/*
 * Single-method callback that receives a YCResponse; each implementer decides how to handle it.
 */
package com.talderen.salesdocket.listener;

import com.talderen.salesdocket.model.YCResponse;

public interface WebHandlerListener {
    void processResponse(YCResponse ycResponse);
}
