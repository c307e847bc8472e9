package unnamed;

/**
 * 三维矢量
 *
 */
public class Vector3 {

	public double x;
	public double y;
	public double z;

	/**
	 * 三维矢量点乘
	 *
	 * @return 三维矢量点乘结果
	 */
	public static double dot(Vector3 a, Vector3 b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	/**
	 * 三维矢量相减
	 *
	 * @param a 矢量a
	 * @param b 矢量b
	 * @param c 矢量a - 矢量b（结果）
	 */
	public static void subtract(Vector3 a, Vector3 b, Vector3 c) {
		// c may be the same object as a or b, because all three differences are computed before
		// set writes any component.
		c.set(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	/**
	 * 三维矢量叉乘
	 *
	 * @param a 矢量a
	 * @param b 矢量b
	 * @param c 矢量a X 矢量b（结果）
	 */
	public static void cross(Vector3 a, Vector3 b, Vector3 c) {
		// c may alias a or b for the same reason. Example: (1,0,0) × (0,1,0) gives (0,0,1).
		c.set((a.y * b.z - a.z * b.y), (a.z * b.x - a.x * b.z), (a.x * b.y - a.y * b.x));
	}

	/**
	 * 将三维矢量重置为0
	 */
	public void reset() {
		x = 0.0;
		y = 0.0;
		z = 0.0;
	}

	/**
	 * 三维矢量乘以一个标量
	 *
	 * @param s 标量
	 */
	public void scale(double s) {
		x *= s;
		y *= s;
		z *= s;
	}

	/**
	 * 设置三维矢量的值
	 *
	 * @param x 第一元素
	 * @param y 第二元素
	 * @param z 第三元素
	 */
	public void set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * 从另一个三维矢量复制
	 *
	 * @param v 被复制的三维矢量
	 */
	public void copyFrom(Vector3 v) {
		x = v.x;
		y = v.y;
		z = v.z;
	}

	/**
	 * 三维矢量归一化
	 */
	public void normalize() {
		double length = length();
		// A zero-length vector is left as is instead of being divided by zero into NaN components.
		if (length != 0.0) {
			scale(1.0 / length);
		}
	}

	/**
	 * 计算三维矢量长度
	 *
	 * @return 三维矢量长度
	 */
	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * 将三维矢量转换为字符串
	 *
	 * @return 三维矢量的字符串表示形式
	 */
	@Override
	public String toString() {
		return StringBuilders.create("{ ").append(Double.toString(x)).append(", ").append(Double.toString(y))
				.append(", ").append(Double.toString(z))
				.append(" }").toString();
	}

}
