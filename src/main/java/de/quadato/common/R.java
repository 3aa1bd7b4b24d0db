package de.quadato.common;

public final class R {
    public static final class string {
        public static final int app_name = 2131820627;
        public static final int exception_userpool_failed_to_persist_autologin = 2131821239;
        public static final int exception_userpool_failed_to_persist_eula_accepted = 2131821241;
        public static final int exception_userpool_failed_to_persist_firststart = 2131821242;
        public static final int exception_userpool_failed_to_persist_show_forgot_password = 2131821244;
        public static final int permission_dialog_goto = 2131821674;
        public static final int permission_dialog_text = 2131821675;
        public static final int permission_dialog_title = 2131821676;
        public static final int permission_hint = 2131821677;
    }

    public static final class id {
        public static final int bindingcollectiondapter_list_id = 2131296371;
    }
}
