/*
 * Stores and reads AppBean rows through an ORMLite Dao taken from the shared DatabaseHelper, with
 * one lazily built instance. Callers get the instance from getInstance and then use its methods.
 * Each method catches SQLException, prints it and goes on, so callers are never told of a failure.
 */
package com.fenridor.icommon.db;

import android.content.Context;

import com.fenridor.icommon.jsondata.webservice.AppBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class AppBeanDao {
	
		/**
		 * volatile lets the double-checked creation in getInstance hand other threads a fully
		 * built object.
		 */
		private static volatile AppBeanDao instance;
		private DatabaseHelper helper;
		private Dao<AppBean, Integer> appBeanDao;
		
		
		/**
		 * If the helper or Dao cannot be made, appBeanDao stays null and getInstance builds a
		 * replacement on its next call.
		 */
		public AppBeanDao(Context context) {
			try {
				helper = DatabaseHelper.getHelper(context);
				appBeanDao = helper.getDao(AppBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Only the context passed on the first call is used. Once the instance exists with its DAO,
		 * later contexts are ignored; one whose DAO could not be made is made again.
		 */
		public static AppBeanDao getInstance(Context context) {
			if (null == instance || null == instance.appBeanDao) {
				synchronized (AppBeanDao.class) {
					if (null == instance || null == instance.appBeanDao) {
						instance = new AppBeanDao(context);
					}
				}
			}
			return instance;
		}
		
		/**
		 * Inserts or updates each entity by its id, and a null list does nothing. An SQLException
		 * ends the loop: entries before it stay stored and those after it are never written.
		 */
		public void constractList(List<AppBean> bean) {
			if (bean != null) {
				try {
					for (int i = 0;i < bean .size(); i++) {
						AppBean entity = bean.get(i);
						appBeanDao.createOrUpdate(entity);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		
		
		public void addBean(AppBean shop) {
			try {
				appBeanDao.createOrUpdate(shop);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		public List<AppBean> findAll() {
			try {
				return appBeanDao.queryForAll();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return null;
		}

		public void updateSystemLogBean(AppBean shop) {
			try {
				appBeanDao.update(shop);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		public void deleteBean(AppBean shop) {
			try {
				appBeanDao.delete(shop);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		public void deleteAll() {
			try {
				appBeanDao.executeRaw("delete from AppBean");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	

}
