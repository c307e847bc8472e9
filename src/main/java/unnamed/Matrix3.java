package unnamed;

/**
 * A 3x3 matrix stored row by row.
 */

public class Matrix3 {
    /**
     * Row-major storage, with index = row * 3 + col. For example, (1, 2) is index 5.
     */
    public double[] values = new double[9];

    /**
     * Adds two matrices component-wise, write result to c.
     */
    public static void add(Matrix3 a, Matrix3 b, Matrix3 c) {
        // c may be a or b, because each index is read before it is written.
        double[] cv = c.values;
        double[] av = a.values;
        double[] bv = b.values;

        cv[0] = av[0] + bv[0];
        cv[1] = av[1] + bv[1];
        cv[2] = av[2] + bv[2];
        cv[3] = av[3] + bv[3];
        cv[4] = av[4] + bv[4];
        cv[5] = av[5] + bv[5];
        cv[6] = av[6] + bv[6];
        cv[7] = av[7] + bv[7];
        cv[8] = av[8] + bv[8];
    }

    /**
     * Sets matrix to 0.
     */
    public void setZero() {
        values[0] = 0;
        values[1] = 0;
        values[2] = 0;
        values[3] = 0;
        values[4] = 0;
        values[5] = 0;
        values[6] = 0;
        values[7] = 0;
        values[8] = 0;
    }

    /**
     * Sets matrix diagonal to x, leaving the other elements unchanged.
     */
    public void setDiagonal(double x) {
        values[0] = x;
        values[4] = x;
        values[8] = x;
    }

    /**
     * fills matrix with new values.
     */
    public void set(double _11, double _12, double _13,
                    double _21, double _22, double _23,
                    double _31, double _32, double _33) {
        values[0] = _11;
        values[1] = _12;
        values[2] = _13;
        values[3] = _21;
        values[4] = _22;
        values[5] = _23;
        values[6] = _31;
        values[7] = _32;
        values[8] = _33;
    }

    /**
     * Sets the value of the matrix at [row, col] to a given value.
     */
    public void setElement(int row, int col, double value) {
        // There is no row or column check. (0, 3) writes element (1, 0); only an index outside 0
        // to 8 throws.
        values[row * 3 + col] = value;
    }

    /**
     * Returns the value of the matrix at [row, col].
     */
    public double get(int row, int col) {
        return values[row * 3 + col];
    }

    /**
     * Sets column col to the given vector.
     */
    public void setColumn(int col, Vector3 vector) {
        // Column col occupies indices col, col + 3 and col + 6.
        values[col] = vector.x;
        values[col + 3] = vector.y;
        values[col + 6] = vector.z;
    }

    /**
     * Directly copies values from a given matrix into this matrix.
     */
    public void copyFrom(Matrix3 other) {
        values[0] = other.values[0];
        values[1] = other.values[1];
        values[2] = other.values[2];
        values[3] = other.values[3];
        values[4] = other.values[4];
        values[5] = other.values[5];
        values[6] = other.values[6];
        values[7] = other.values[7];
        values[8] = other.values[8];
    }

    /** Resets this matrix to an identity matrix. */
    public void setIdentity() {
        values[0] = 1;
        values[1] = 0;
        values[2] = 0;
        values[3] = 0;
        values[4] = 1;
        values[5] = 0;
        values[6] = 0;
        values[7] = 0;
        values[8] = 1;
    }

    /**
     * Multiplies the matrix by the vector and writes the result into transformed.
     *
     * @param matrix      the matrix
     * @param vector      the vector to transform
     * @param transformed the transformed vector
     */
    public static void transform(Matrix3 matrix, Vector3 vector, Vector3 transformed) {
        double[] mat = matrix.values;
        // Components are copied first, so transformed may be the same object as vector.
        double vecA = vector.x;
        double vecB = vector.y;
        double vecC = vector.z;

        transformed.x = vecA * mat[0] + vecB * mat[1] + vecC * mat[2];
        transformed.y = vecA * mat[3] + vecB * mat[4] + vecC * mat[5];
        transformed.z = vecA * mat[6] + vecB * mat[7] + vecC * mat[8];
    }

    /**
     * Multiplies matrix a with matrix b and writes the result into c.
     * The operation is c = a * b.
     */
    public static void multiply(Matrix3 a, Matrix3 b, Matrix3 c) {
        double[] av = a.values;
        double[] bv = b.values;

        // All nine products are computed before c is written, so c may alias a or b.
        double c11 = av[0] * bv[0] + av[1] * bv[3] + av[2] * bv[6];
        double c12 = av[0] * bv[1] + av[1] * bv[4] + av[2] * bv[7];
        double c13 = av[0] * bv[2] + av[1] * bv[5] + av[2] * bv[8];

        double c21 = av[3] * bv[0] + av[4] * bv[3] + av[5] * bv[6];
        double c22 = av[3] * bv[1] + av[4] * bv[4] + av[5] * bv[7];
        double c23 = av[3] * bv[2] + av[4] * bv[5] + av[5] * bv[8];

        double c31 = av[6] * bv[0] + av[7] * bv[3] + av[8] * bv[6];
        double c32 = av[6] * bv[1] + av[7] * bv[4] + av[8] * bv[7];
        double c33 = av[6] * bv[2] + av[7] * bv[5] + av[8] * bv[8];

        c.set(c11, c12, c13, c21, c22, c23, c31, c32, c33);
    }

    /**
     * Transposes this matrix and writes the result into n
     */
    public void transposeInto(Matrix3 n) {
        double[] v = values;
        // Saving the upper off-diagonals makes an in-place transpose (n == this) correct.
        double m01 = v[1];
        double m02 = v[2];
        double m12 = v[5];

        double[] nv = n.values;
        nv[0] = v[0];
        nv[1] = v[3];
        nv[2] = v[6];
        nv[3] = m01;
        nv[4] = v[4];
        nv[5] = v[7];
        nv[6] = m02;
        nv[7] = m12;
        nv[8] = v[8];
    }

    /**
     * Inverts this matrix and writes the result into i. If the matrix is singular, i is left
     * unchanged and false is returned.
     */
    public boolean invertInto(Matrix3 i) {
        // Cofactor expansion along the first row. Only an exact zero counts as singular. Until it
        // is inverted, this variable holds the determinant.
        double determinantInv = values[0] * (values[4] * values[8] - values[5] * values[7]) +
                    values[1] * (values[5] * values[6] - values[3] * values[8]) +
                    values[2] * (values[3] * values[7] - values[4] * values[6]);
        if(determinantInv == 0) {
            return false;
        } else {
            determinantInv = 1/determinantInv;
        }
        double[] v = values;
        // Adjugate times 1/det. Every argument is evaluated before set writes, so i may be this.
        // For example, diag(2, 2, 2) gives det 8 and inverse diag(0.5, 0.5, 0.5).
        i.set(determinantInv *(v[4]*v[8]-v[7]*v[5]),
                    -determinantInv *(v[1]*v[8]-v[2]*v[7]),
                    determinantInv *(v[1]*v[5]-v[2]*v[4]),

                    -determinantInv *(v[3]*v[8]-v[5]*v[6]),
                    determinantInv *(v[0]*v[8]-v[2]*v[6]),
                    -determinantInv *(v[0]*v[5]-v[3]*v[2]),

                    determinantInv *(v[3]*v[7]-v[6]*v[4]),
                    -determinantInv *(v[0]*v[7]-v[6]*v[1]),
                    determinantInv *(v[0]*v[4]-v[3]*v[1]));
                return true;
    }

    @Override
    public String toString() {
        StringBuilder result = TextFormatter.newBuilder("{ ");
        // All nine values are printed in storage order, for example "{ 1.0, 0.0, ... }".
        for (int i = 0; i < 9; i++) {
            result.append(Double.toString(values[i]));
            if (i < 8) {
                result.append(", ");
            }
        }
        result.append(" }");
        return result.toString();
    }
}
