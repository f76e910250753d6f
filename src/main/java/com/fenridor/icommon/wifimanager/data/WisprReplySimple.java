/*
 * Mutable holder for a simplified WISPr result: the login and password URLs, the ISP company, the
 * quick-login flag and the redirection URL. It only stores what its setters are given. The strings
 * and the company stay null, and the flag stays false, until they are set.
 */
package com.fenridor.icommon.wifimanager.data;

import com.fenridor.icommon.wifimanager.ISP;

public class WisprReplySimple
{
	private String loginUrl;
	private String passwordUrl;
	private ISP.Company company;
	private boolean supportQuickLogin;
	private String redirectionUrl;

	public String getLoginUrl()
	{
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl)
	{
		this.loginUrl = loginUrl;
	}

	public String getPasswordUrl()
	{
		return passwordUrl;
	}

	public void setPasswordUrl(String passwordUrl)
	{
		this.passwordUrl = passwordUrl;
	}

	public ISP.Company getCompany()
	{
		return company;
	}

	public void setCompany(ISP.Company company)
	{
		this.company = company;
	}

	public boolean isSupportQuickLogin()
	{
		return supportQuickLogin;
	}

	public void setSupportQuickLogin(boolean supportQuickLogin)
	{
		this.supportQuickLogin = supportQuickLogin;
	}

	public String getRedirectionUrl()
	{
		return redirectionUrl;
	}

	public void setRedirectionUrl(String redirectionUrl)
	{
		this.redirectionUrl = redirectionUrl;
	}
}
