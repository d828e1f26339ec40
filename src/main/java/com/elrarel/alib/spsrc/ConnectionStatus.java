/*
 * VpnStatus starts at LEVEL_NOTCONNECTED, and MainActivity acts only on LEVEL_CONNECTED.
 */
package com.elrarel.alib.spsrc;

/**
 * How far a VPN connection has come, as reported through VpnStatus.
 */
public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_CONNECTING,
    LEVEL_WAITING_FOR_USER_INPUT,
    LEVEL_NOTCONNECTED
}
