// Stand-in for Minecraft 1.21.1's ClientPlayNetworkHandler.
package net.minecraft;

import java.util.Collection;

public record class_634(Collection<class_640> method_2880) {
}
