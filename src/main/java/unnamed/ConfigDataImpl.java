/*
 * Data object filled field by field from a Builder and read through the ConfigData getters. Most
 * getters return a field with a different name: getTitle yields appId, getIconUrl yields
 * downloadUrl, getButtonText yields md5 and getAppName yields pageTitle. Both setters do nothing,
 * getType returns 0, and getDeepLink, getRawJson and getExtraJson return null.
 */
package unnamed;

import org.json.JSONObject;

@Deprecated
public class ConfigDataImpl implements ConfigData {
	public String appId;
	public boolean enabled;
	public String appName;
	public String iconUrl;
	public String downloadUrl;
	public String versionName;
	public String md5;
	public String filePath;
	public Object extra;
	public boolean forced;
	public String pageTitle;

	/**
	 * Mutable holder whose public fields are set directly, then copied one to one by the
	 * ConfigDataImpl(Builder) constructor.
	 */
	public static final class Builder {
		public String appId;
		public boolean enabled;
		public String appName;
		public String iconUrl;
		public String downloadUrl;
		public String versionName;
		public String md5;
		public String filePath;
		public Object extra;
		public boolean forced;
		public String pageTitle;

		public Builder() {
		}
	}

	public ConfigDataImpl(Builder builder) {
		this.appId = builder.appId;
		this.enabled = builder.enabled;
		this.appName = builder.appName;
		this.iconUrl = builder.iconUrl;
		this.downloadUrl = builder.downloadUrl;
		this.versionName = builder.versionName;
		this.md5 = builder.md5;
		this.filePath = builder.filePath;
		this.extra = builder.extra;
		this.forced = builder.forced;
		this.pageTitle = builder.pageTitle;
	}

	/**
	 * Leaves every field at its default, so the getters return null or false.
	 */
	public ConfigDataImpl() {
	}

	/**
	 * Ignored; getType returns 0 whatever value is passed here.
	 */
	@Override
	public void setType(int type) {

	}

	@Override
	public String getTitle() {
		return this.appId;
	}

	@Override
	public void setTitle(String title) {

	}

	@Override
	public String getSource() {
		return this.appName;
	}

	@Override
	public String getDescription() {
		return this.iconUrl;
	}

	@Override
	public String getIconUrl() {
		return this.downloadUrl;
	}

	@Override
	public String getImageUrl() {
		return this.versionName;
	}

	@Override
	public String getButtonText() {
		return this.md5;
	}

	@Override
	public String getDeepLink() {
		return null;
	}

	@Override
	public String getLandingUrl() {
		return this.filePath;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public Object getExtra() {
		return this.extra;
	}

	@Override
	public JSONObject getRawJson() {
		return null;
	}

	@Override
	public boolean isClickable() {
		return this.enabled;
	}

	@Override
	public boolean isDownloadable() {
		return this.forced;
	}

	@Override
	public JSONObject getExtraJson() {
		return null;
	}

	@Override
	public String getAppName() {
		return this.pageTitle;
	}
}
