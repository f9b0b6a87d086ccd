/*
 * Names of the local database file and its three tables. The table names match the ones in the SQL
 * of DeploymentDatabase_Impl, so changing one means changing both.
 */
package com.oblanor.oblanor_android_sdk.data.constants;

public final class LocalDBConstants {
    public static final String DEPLOYMENT_DATABASE_NAME = "deploymentModel-oblanor-local-database";
    public static final String FORM_TABLE_NAME = "form_entity";
    public static final String FORM_RULES_TABLE_NAME = "form_rules_entity";
    public static final String FEEDBACK_TABLE_NAME = "feedback_entity";

    public static final LocalDBConstants INSTANCE = new LocalDBConstants();

    private LocalDBConstants() {
    }
}
