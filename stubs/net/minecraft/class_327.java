/* Stand-in for Minecraft's TextRenderer (intermediary class_327): no font is rendered. */
package net.minecraft;

public class class_327 {
}
