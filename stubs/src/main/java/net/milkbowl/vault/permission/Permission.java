package net.milkbowl.vault.permission;

/** Stand-in for Vault's permission service; the plug-in calls none of its members. */
public abstract class Permission {
}
