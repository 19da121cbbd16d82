/*
 * Holds the eight final role fields that PayManager builds from a RoleInfo and sends with a charge
 * to ServerApi.getChargeOrderNo.
 */
package com.cyvalio.sdk.core.bean;

/**
 * The game role a report or a charge is for.
 */
public class RoleInfoRequest {
    private final String serverId;
    private final String serverName;
    private final String roleName;
    private final String roleId;
    private final String roleLevel;
    private final String vipLevel;
    /**
     * PayManager fills this with the saved account token from AccountUtil, not with a value from
     * RoleInfo.
     */
    private final String signToken;
    private final String rolePower;

    public RoleInfoRequest(String serverId, String serverName, String roleName, String roleId, String roleLevel,
                           String vipLevel, String signToken, String rolePower) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleName = roleName;
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.signToken = signToken;
        this.rolePower = rolePower;
    }
}
