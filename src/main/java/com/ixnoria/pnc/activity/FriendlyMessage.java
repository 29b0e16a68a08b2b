package com.ixnoria.pnc.activity;

/**
 * One chat message, the item type of Business's chat adapter.
 */
public class FriendlyMessage {
}
