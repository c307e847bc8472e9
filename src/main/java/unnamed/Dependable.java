package unnamed;

import java.util.List;

/**
 * 拓扑关联
 * 
 *
 */
public interface Dependable {
	/**
	 * 获取节点名字
	 *
	 * @return 名字
	 */
	String getName();

	/**
	 * 根据相关节点链接节点
	 *
	 * @param dependencies 当前节点依赖的其他节点
	 * @param dependents   依赖当前节点的其他节点
	 */
	void linkDependencies(List<Dependable> dependencies, List<Dependable> dependents);
}
