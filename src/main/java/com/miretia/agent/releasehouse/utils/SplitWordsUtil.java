package com.miretia.agent.releasehouse.utils;

/**
 * The older release screens' name for
 * {@link com.miretia.agent.function_package.release.house.utils.SplitWordsUtil}.
 */
public class SplitWordsUtil extends com.miretia.agent.function_package.release.house.utils.SplitWordsUtil {
}
