// Stand-in for the reward SDK, which no registry serves: how a login is made.
package com.bytedance.ug.product.depend.account.api.model;

public enum LoginType {
    DEFAULT
}
