// Stand-in for the mini-game SDK, which no registry serves: the host's game provider.
package com.bytedance.pangolin.game.luckycat;

public abstract class AbstractGameProvider {
}
