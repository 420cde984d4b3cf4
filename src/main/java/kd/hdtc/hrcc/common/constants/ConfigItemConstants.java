/*
 * Holds shared config item constants, here an unmodifiable one-element list of model types.
 */
package kd.hdtc.hrcc.common.constants;

import java.util.Collections;
import java.util.List;

public class ConfigItemConstants {

    /**
     * 基础资料的模型类型
     */
    public static final List<String> BASEDATA_TYPE_LIST = Collections.singletonList("BaseFormModel");
}
