/*
 * Declares the contract by which an activity hands out its Header component.
 */
package com.welvodor.zinterface;

import com.welvodor.component.Header;

public interface IHeaderActivity {

    public Header getHeader();

}
