/*
 * Extends BaseResponse with login results: token, master flag, version check, user id and user
 * data. Two helpers can be chained: parse reads a yyyy-MM-dd string into a Date, and getAge
 * converts that Date into completed years against the current system time.
 */
package com.fenridor.icommon.jsondata.webservice;

import com.fenridor.icommon.jsondata.user.UserData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LoginResponse extends BaseResponse {
	private String userToken;
    private boolean master;
    private VersionCheck version;
    private String  userId;
    private UserData userInfo;

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public VersionCheck getVersion()
    {
        return version;
    }

    public void setVersion(VersionCheck version)
    {
        this.version = version;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserData userInfo) {
        this.userInfo = userInfo;
    }

    //解析 yyyy-MM-dd 格式的日期
    public Date parse(String birthrity) throws ParseException {
        // A fresh formatter is made on each call and never shared; it uses the default time zone
        // and throws ParseException on text that does not start with this pattern.
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
        return dateFmt.parse(birthrity);
    }

	public String getUserToken() {
		return userToken;
	}
	
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

    public int getAge(Date birthDay) throws Exception
    {
        Calendar cal = Calendar.getInstance();
        int age;

        // Rejects a birth date later than now; a birth date equal to now yields 0.
        if (cal.getTime().before(birthDay))
        {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        // The current year, month and day must be read before setTime reuses this Calendar for the
        // birth date.
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        age = yearNow - yearBirth;
        // With a birth year 30 years back, an earlier birth month gives 30 and a later one gives
        // 29; the same month with birth day 15 against today's 10 gives 29.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth)
                    age--;
            } else {
                age--;
            }
        }
        return age;
    }
}
