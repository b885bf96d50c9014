// Stand-in for the reward SDK, which no registry serves: the host's image loader.
package com.bytedance.ug.product.luckycat.impl.config;

public interface ILuckyCatImageLoader {
}
