/*
 * Abstract Room database that gives the SDK one typed access object per stored record kind:
 * engagement, crash, non-fatal, ANR, user, device, JWT, feedback and attachment. Room generates
 * the concrete subclass that implements these getters.
 */
package com.zoho.apptics.core;

import com.zoho.apptics.core.device.DeviceDao;
import com.zoho.apptics.core.engage.EngagementDao;
import com.zoho.apptics.core.exceptions.ANRDao;
import com.zoho.apptics.core.exceptions.CrashDao;
import com.zoho.apptics.core.exceptions.NonFatalDao;
import com.zoho.apptics.core.feedback.AttachmentDao;
import com.zoho.apptics.core.feedback.FeedbackDao;
import com.zoho.apptics.core.jwt.JwtDao;
import com.zoho.apptics.core.user.UserDao;

import androidx.room.RoomDatabase;

    /**
     * Callers reach an instance through AppticsDBWrapper.execute. The SQL schema these DAOs rely
     * on is evolved by the migrations in AppticsDBKt.
     */
    public abstract class AppticsDB extends RoomDatabase {

        public abstract EngagementDao getEngagementDao();

        public abstract CrashDao getCrashDao();

        public abstract NonFatalDao getNonFatalDao();

        public abstract ANRDao getAnrDao();

        public abstract UserDao getUserDao();

        public abstract DeviceDao getDeviceDao();

        public abstract JwtDao getJwtDao();

        public abstract FeedbackDao getFeedbackDao();

        public abstract AttachmentDao getAttachmentDao();

    }
