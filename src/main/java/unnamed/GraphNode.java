package unnamed;

import java.util.List;

/**
 * 抽象图节点(一个配置项)
 */
public interface GraphNode {
	/**
	 * 返回节点名字
	 *
	 * @return 节点名字
	 */
	String getName();

	/**
	 * 回调节点，注入依赖和回调
	 *
	 * @param deps      所有被此节点依赖的节点
	 * @param tmpResult 以主动订阅的依赖关系
	 */
	void resolveDependencies(List<GraphNode> deps, List<GraphNode> tmpResult);
}
