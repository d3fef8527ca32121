package com.miretia.agent.function_package.freerelease.util;

import com.miretia.agent.function_package.release.house.utils.SPUtils;

/**
 * The free-release screens' name for {@link SPUtils}: the same preference helpers.
 */
public class SPUtilsF extends SPUtils {
}
