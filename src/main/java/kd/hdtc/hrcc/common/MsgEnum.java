/*
 * Holds the form's user messages as enum constants, whose text is read with get().
 */
package kd.hdtc.hrcc.common;

/**
 * 提示信息
 */
public class MsgEnum {

    public enum BizModeMsgEnum {
        WRITE_ENTITY_NAME_TIP("请先填写对象。"),
        ENTRY_ENTITY_IS_EMPTY("请至少添加一行对象。"),
        SUCCESS("成功"),
        SAVE_FAIL("保存失败"),
        /**
         * This format takes the number and then the rows, for example c_x and 1、2. The next one
         * takes the row and then the number.
         */
        CONFIG_ITEM_REPEAT_TIP("配置项编码%s在第%s行重复。"),
        DB_CONFIG_ITEM_REPEAT_TIP("第%s行：配置项编码%s已存在。"),
        REL_ENTITY_TITLE("添加关联对象"),
        ENTITY_OBJECT_LIST("对象列表");

        private final String msg;

        BizModeMsgEnum(String msg) {
            this.msg = msg;
        }

        public String get() {
            return msg;
        }
    }
}
