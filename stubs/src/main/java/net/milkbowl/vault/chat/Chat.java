package net.milkbowl.vault.chat;

/** Stand-in for Vault's chat service; the plug-in calls none of its members. */
public abstract class Chat {
}
