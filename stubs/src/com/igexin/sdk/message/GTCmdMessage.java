package com.igexin.sdk.message;

/**
 * Stand-in for the push service's command result (the stand-in runs no commands, so none is ever
 * sent).
 */
public class GTCmdMessage {
}
