/*
 * Carries one game role to a channel module as six String fields (ids, names and levels), each
 * with a plain getter and setter. Nothing is checked or converted: levels are text too, so a level
 * of 35 is set as "35", and a field never set reads back null.
 */
package com.cyvalio.sdk.basecommon.sub.entity;

/**
 * The role handed to a channel module, which is reached by class name.
 */
public class SubRoleInfo {
    private String gameRoleID;
    private String gameRoleName;
    private String serverID;
    private String serverName;
    /**
     * Level as text; no range is enforced.
     */
    private String gameRoleLevel;
    private String vipLevel;

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public void setGameRoleLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
