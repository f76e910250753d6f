/*
 * Stores and reads BannerBean rows through an ORMLite Dao from the shared DatabaseHelper, using
 * one lazily created instance per process. The methods wrap single Dao calls. Each catches
 * SQLException and only prints it, so writes fail silently and findAll signals failure with null.
 */
package com.fenridor.icommon.db;

import android.content.Context;

import com.fenridor.icommon.jsondata.webservice.BannerBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class BannerBeanDao {
	
		/**
		 * Marked volatile so that a thread skipping the lock in getInstance still sees a
		 * completely constructed object.
		 */
		private static volatile BannerBeanDao instance;
		private DatabaseHelper helper;
		private Dao<BannerBean, Integer> bannerBeanDao;
		
		
		public BannerBeanDao(Context context) {
			try {
				helper = DatabaseHelper.getHelper(context);
				bannerBeanDao = helper.getDao(BannerBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * The instance is created lazily on the first call, and only the context from that call is
		 * kept. An instance whose DAO could not be made is made again on the next call.
		 */
		public static BannerBeanDao getInstance(Context context) {
			if (null == instance || null == instance.bannerBeanDao) {
				synchronized (BannerBeanDao.class) {
					if (null == instance || null == instance.bannerBeanDao) {
						instance = new BannerBeanDao(context);
					}
				}
			}
			return instance;
		}
		
		/**
		 * createOrUpdate runs once per element, in list order. A failure part way stops the loop
		 * and leaves the earlier rows already written.
		 */
		public void constractList(List<BannerBean> bean) {
			if (bean != null) {
				try {
					for (int i = 0;i < bean .size(); i++) {
						BannerBean entity = bean.get(i);
						bannerBeanDao.createOrUpdate(entity);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		
		
		public void addBean(BannerBean shop) {
			try {
				bannerBeanDao.createOrUpdate(shop);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		/**
		 * A failed query gives null, not an empty list, so callers must check for null.
		 */
		public List<BannerBean> findAll() {
			try {
				return bannerBeanDao.queryForAll();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Plain update changes only an existing row matched by id, while addBean's createOrUpdate
		 * also inserts when the row is missing.
		 */
		public void updateSystemLogBean(BannerBean shop) {
			try {
				bannerBeanDao.update(shop);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		public void deleteBean(BannerBean shop) {
			try {
				bannerBeanDao.delete(shop);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		public void deleteAll() {
			try {
				// One raw SQL statement removes every row of the BannerBean table without loading
				// the entities.
				bannerBeanDao.executeRaw("delete from BannerBean");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	

}
