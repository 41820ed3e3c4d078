package com.baidu.location;

/**
 * Stand-in for the location service's listener: each fix, successful or not, arrives here on the
 * main thread.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
