/*
 * Room database type whose only DAO accessor, deploymentDao, is implemented in
 * DeploymentDatabase_Impl.
 */
package com.oblanor.oblanor_android_sdk.data.localdb;

import androidx.room.RoomDatabase;

public abstract class DeploymentDatabase extends RoomDatabase {
    public abstract DeploymentDao deploymentDao();
}
