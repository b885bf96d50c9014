// Stand-in for the reward SDK, which no registry serves: its account dependency.
package com.bytedance.ug.product.depend.account.api;

public interface IAccountDepend {
}
